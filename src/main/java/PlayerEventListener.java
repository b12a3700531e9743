import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class PlayerEventListener implements PlayerListener
{
private boolean loop;

public PlayerEventListener(){
loop = false;
}

public PlayerEventListener(boolean loop){
this.loop = loop;
}
	public final void playerUpdate(Player player, String state, Object eventData){
		try
		{
		// With loop off, END_OF_MEDIA is ignored; with it on, the player starts again from the
		// beginning. DEVICE_UNAVAILABLE stops the player. Every state
		// is printed. Exceptions are printed and not rethrown, so the player's event thread is not
		// broken.
		if (!state.equals(PlayerListener.STOPPED)&&!state.equals(PlayerListener.STOPPED_AT_TIME)&&!state.equals(PlayerListener.ERROR)&&(!state.equals(PlayerListener.END_OF_MEDIA)||loop)){
			if (state.equals(PlayerListener.DEVICE_UNAVAILABLE)){
				player.stop();
			} else if (state.equals(PlayerListener.DEVICE_AVAILABLE)){
				
			} else if (state.equals(PlayerListener.END_OF_MEDIA)){
				player.start();
			}
		}
		System.out.println(state);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
