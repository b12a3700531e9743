/*
 * Saves and loads a single byte record in a named RMS record store, always reading and overwriting
 * record ID 1, the first record added. save creates the store when needed, but load does not, so a
 * missing store returns null. Errors are printed, and closing is attempted after each operation.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//for saving and loading state
final class StateStore {

	static RecordStore store;

	static void save(String name, byte[] data) {
		try {
			store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() < 1) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (RecordStoreException e) {
			System.out.println(e);
		}

		try {
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
		}

	}

	static byte[] load(String name) {
		byte[] record = null;

		try {
			store = RecordStore.openRecordStore(name, false);
			System.out.println("There are " + store.getNumRecords()
					+ " records in the store.");
			if (store.getNumRecords() > 0) {
				record = store.getRecord(1);
			}
		} catch (Exception e) {
			System.out.println(e);
		}

		try {
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
		}
		return record;
	}

}
