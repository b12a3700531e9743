//a screen that is told the result of another screen (a choice made, or a prompt answered)
interface ChordListener {
	/**
	 * ProgressionForm answers by copying the picked instrument's strings.
	 */
	void onResult(int result);
}
