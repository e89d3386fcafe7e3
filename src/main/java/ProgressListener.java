/**
 * Receives ResourceDownloader's state changes: state is one of its STATE_ constants, value the
 * percent done (or its error code).
 */
public interface ProgressListener {
	void onProgress(int state, int value);
}
