/*
 * Checks which clip ClickEngine starts on each tick and that muting starts none, using proxy
 * Players that log their name when started.
 */
import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.Test;

// Which clip the click engine starts on each beat.
public class ClickEngineTest {

	// a player that notes its name in the log when it starts
	static Player clip(final List<String> log, final String name) {
		return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				new InvocationHandler() {
					// Every call returns null, which only works for methods with an object or void
					// result.
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("start"))
							log.add(name);
						return null;
					}
				});
	}

	@Test
	public void theAccentFallsOnTheLastTickOfEachBarAndMutingSilences() {
		List<String> log = new ArrayList<String>();
		ClickEngine engine = new ClickEngine(null);
		engine.beatPlayer = clip(log, "beat");
		engine.accentPlayer = clip(log, "accent");
		engine.setBeatsPerBar(3);
		// Three beats per bar over six ticks give two bars, each ending on the accent.
		for (int i = 0; i < 6; i++)
			engine.tick();
		assertEquals("[beat, beat, accent, beat, beat, accent]", log.toString());
		engine.setMuted(true);
		// A muted tick starts no clip, so the log keeps its six entries.
		engine.tick();
		assertEquals(6, log.size());
	}
}
