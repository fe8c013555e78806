package com.nordelio.games.run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs the program on a script of steps, one a line ('#' starts a comment), and prints after each step what the
 * screen shows:
 * wait S | tap X Y | hold X Y S | drag X1 Y1 X2 Y2 | key back | home | shot FILE
 * (screen coordinates of the 800x480 landscape screen; S in seconds).
 * Start: mvn -B -q test -Dtest=Play -Dscript=FILE -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		GameDriver driver = new GameDriver().start();
		System.out.println("> start\n" + driver.screen());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			// Comments are removed before the split, so a blank or comment-only line gives [""],
			// which the first case skips.
			String[] step = line.replaceAll("#.*", "").trim().split("\\s+");
			// A step with too few arguments fails with ArrayIndexOutOfBoundsException.
			switch (step[0]) {
			case "":
				continue;
			case "wait":
				driver.waitSeconds(Double.parseDouble(step[1]));
				break;
			case "tap":
				driver.tap(Float.parseFloat(step[1]), Float.parseFloat(step[2]));
				break;
			case "hold":
				driver.hold(Float.parseFloat(step[1]), Float.parseFloat(step[2]), Double.parseDouble(step[3]));
				break;
			case "drag":
				driver.drag(Float.parseFloat(step[1]), Float.parseFloat(step[2]), Float.parseFloat(step[3]), Float.parseFloat(step[4]));
				break;
			case "key":
				if (!"back".equals(step[1])) {
					throw new IllegalArgumentException("unknown key: " + line);
				}
				driver.back();
				break;
			case "home":
				driver.home();
				break;
			case "shot":
				driver.shot(step[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println("> " + line.trim() + "\n" + driver.screen());
			// Once the program has ended there is nothing left to send the remaining steps to.
			if (driver.top() == null) {
				break;
			}
		}
	}
}
