import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's music: one MIDI file per music id, "/<id>.mid". Errors of the media system are
 * printed and the game goes on without sound.
 */
public class AudioPlayer {
	Player player;
	int playingId = -1;

	/**
	 * Starts music id with the given loop count (-1 loops forever). The same id already playing
	 * is left running.
	 */
	public void play(int id, int loops) {
		if (id == playingId && player != null && player.getState() == Player.STARTED) {
			return;
		}
		release();
		try {
			InputStream in = GameCanvas2.openResource(null, "/" + id + ".mid");
			if (in == null) {
				return;
			}
			player = Manager.createPlayer(in, "audio/midi");
			player.realize();
			player.setLoopCount(loops);
			player.start();
			playingId = id;
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public void stop() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
		}
	}

	public void release() {
		stop();
		if (player != null) {
			player.close();
		}
		player = null;
		playingId = -1;
	}
}
