// Stand-in for the Mobile Media API's PlayerListener interface. MicroEmulator's media subset
// lacks STOPPED_AT_TIME and no served package holds the full interface, so this file replaces it:
// the event names PlayerEventListener reads, with the values the API defines, and playerUpdate.
package javax.microedition.media;

/**
 * Only six event constants are declared here, whereas the Mobile Media API interface also defines
 * others such as STARTED, CLOSED, VOLUME_CHANGED and DURATION_UPDATED, so code naming those would
 * not compile against this stub.
 */
public interface PlayerListener {
	String STOPPED = "stopped";
	String STOPPED_AT_TIME = "stoppedAtTime";
	String END_OF_MEDIA = "endOfMedia";
	String DEVICE_UNAVAILABLE = "deviceUnavailable";
	String DEVICE_AVAILABLE = "deviceAvailable";
	String ERROR = "error";

	void playerUpdate(Player player, String event, Object eventData);
}
