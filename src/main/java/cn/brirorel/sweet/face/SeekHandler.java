/*
 * Runs the seeker's messages on the given looper, forwarding each to the VideoSeeker read through
 * the reference; once that reference is cleared, it marks the seeker finished and quits its
 * thread.
 */
package cn.brirorel.sweet.face;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.Reference;

class SeekHandler extends Handler {

	final Reference ownerRef;
	final VideoSeeker owner;

	SeekHandler(VideoSeeker videoSeeker, Looper looper, Reference ref) {
		super(looper);
		ownerRef = ref;
		owner = videoSeeker;
	}

	@Override
	public void handleMessage(Message msg) {

		final VideoSeeker videoSeeker = (VideoSeeker) ownerRef.get();

		if (videoSeeker != null) {
			videoSeeker.dispatchMessage(msg);
		}
		else {
			// release thread
			owner.finished.set(true);
			owner.thread.quit();
		}
	}
}
