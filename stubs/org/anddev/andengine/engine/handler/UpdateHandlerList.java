// Stand-in for the AndEngine API (not a renderer): the update handlers of an engine or scene.
package org.anddev.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	/** Last registered runs first; a handler unregistered by an earlier one in the same frame is skipped. */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		IUpdateHandler[] handlers = this.toArray(new IUpdateHandler[this.size()]);
		for(int i = handlers.length - 1; i >= 0; i--) {
			if(this.contains(handlers[i])) {
				handlers[i].onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for(IUpdateHandler handler : this.toArray(new IUpdateHandler[this.size()])) {
			handler.reset();
		}
	}
}
