/*
 * Wraps one media Player for a MIDI resource in the jar. load() replaces any earlier player and
 * stream, play() starts playback once or looping, stop() halts it and release() frees it. play()
 * and stop() act on the player that load() made, so load() has to come first.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * <p>
 * MIDI播放器。
 * </p>
 */

public final class MidiPlayer implements PlayerListener
{

    /** MIDI播放器物件. */
    public Player player = null;

	/** 從jar取得的MIDI資料流. */
	public InputStream midiStream;

    /**
     * 載入MIDI.
     * @param midi MIDI資源名稱.
     */
    public final void load(String midi) {
        try {
            // An earlier player and its stream are stopped and closed before the new resource is
            // opened.
            if(player != null) {
                player.stop();
                player.close();
                player  = null;
				midiStream.close();
				midiStream = null;
            }

			midiStream = getClass().getResourceAsStream(midi);
            player = Manager.createPlayer(midiStream, "audio/midi");
			midiStream.reset();
        } catch(Exception e) {
            System.out.println("midi init fail");
        }
    }

    /**
     * 播放MIDI.
     * @param loop 是否循環.
     */

    public final void play(boolean loop) {
        try {
            // A loop count of -1 repeats without end and 1 plays once; looping players are also
            // prefetched before they start.
            player.setLoopCount(loop ? -1 : 1);
            if(loop) {
                player.prefetch();
            }
			player.start();
        } catch(Exception e) {
            System.out.println("midi play fail");
            e.printStackTrace();
        }
    }

    /**
     * 停止播放MIDI.
     */
    public final void stop() {
        if(player == null) {
            return;
        }
        try {
            player.stop();
        } catch(Exception e) {
            System.out.println("midi stop fail");
            e.printStackTrace();
        }
    }

    /**
     * 停止並釋放播放器.
     */
    public final void release() {
        try {
            if(player == null) {
                return;
            }
            // Stops and closes the player and its stream, and any error simply ends the call.
            player.stop();
            player.close();
            player = null;
            midiStream.close();
          
        } catch(Exception e) {
			return;
        }
    }

    /**
     * 未使用.
     */
    public final void playerUpdate(Player player, String event, Object eventData) {
    }

}
