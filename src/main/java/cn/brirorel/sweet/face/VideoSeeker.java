package cn.brirorel.sweet.face;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scrubs through a video by decoding single frames onto a Surface. Codec and extractor work runs
 * on its own HandlerThread, driven by messages, so callers only post requests.
 */
public class VideoSeeker {

	//
	// Scrubbing Mode (direction for scrolling -or- relative position on scrubbing axis)
	//

	public  static final int MODE_DIRECTION_X	= 1;
	public  static final int MODE_DIRECTION_Y	= 2;

	/**
	 * Axis modes are aliases of the direction values. scrubBy checks only for 2, so any other mode
	 * reads X.
	 */
	public  static final int MODE_AXIS_X		= MODE_DIRECTION_X;	// distance scrolled along X axis -controls- playback position
	public  static final int MODE_AXIS_Y		= MODE_DIRECTION_Y;	// distance scrolled along Y axis -controls- playback position

	@Retention(RetentionPolicy.SOURCE)
	public @interface Hint {}

	//
	// Local Constants
	//

	private static final String THREAD_NAME		= "Picture3DViewer";

	/**
	 * MSG_SET_SURFACE and MSG_SET_CALLBACK are also used as the "what" of messages sent to the
	 * callback handler: the first frame was shown, and the video size in arg1/arg2.
	 */
	private static final int MSG_LOAD_SOURCE	= 0;
	private static final int MSG_SET_CALLBACK	= 1;
	private static final int MSG_SET_SURFACE	= 2;
	private static final int MSG_SEEK			= 3;
	private static final int MSG_DECODE_FRAME	= 4;
	private static final int MSG_RELEASE		= 5;

	/**
	 * The crop edges are inclusive, so the size is right - left + 1. For example, left 0 and right
	 * 1919 give a width of 1920.
	 */
	private static final String KEY_CROP_LEFT   = "crop-left";
	private static final String KEY_CROP_RIGHT  = "crop-right";
	private static final String KEY_CROP_BOTTOM = "crop-bottom";
	private static final String KEY_CROP_TOP    = "crop-top";

	private static final int NO_VALUE			= -1;
	/**
	 * 30000 microseconds is 30 ms. Moves closer than this to the last decoded position build up
	 * without decoding.
	 */
	private static final int SEEK_THRESHOLD_US	= 30000;

	//
	// Instance Variables
	//

	private boolean released;
	private boolean firstFrameShown;
	private boolean decoding;

	private Handler callbackHandler;
	private MediaFormat format;
	private MediaCodec codec;

	private int videoWidth;
	private int videoHeight;

	private long durationUs;	// The duration, in microseconds
	/**
	 * NO_VALUE means "not set". lastSeekPositionUs keeps it until the first seek decodes a frame.
	 */
	private long seekPositionUs = NO_VALUE;
	private long lastSeekPositionUs = NO_VALUE;

	final private int mode;
	/**
	 * Atomic because requestRelease reads it on the caller's or finalizer's thread while the
	 * handler thread sets it.
	 */
	final AtomicBoolean finished = new AtomicBoolean();

	//
	// Local Instances
	//

	private final MediaExtractor extractor = new MediaExtractor();
	private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

	final HandlerThread thread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_AUDIO);
	private final Handler handler;

	//
	// Constructor
	//

	public VideoSeeker(String uri, @Hint int mode) {

		//
		// prepare: Handler thread, to remove any burden on the UI thread.
		//
		thread.start();
		// The thread must be started first, because HandlerThread.getLooper() returns null for a
		// thread that isn't alive.
		WeakReference<VideoSeeker> ref = new WeakReference<VideoSeeker>(this);
		handler = new SeekHandler(this, thread.getLooper(), ref);

		this.mode = mode;

		//
		// prepare: MediaExtractor
		//
		loadSource(uri);
	}

	/**
	 * Runs on the calling thread when called from the constructor. Only the first track whose MIME
	 * starts with "video/" is selected. If there is none, release is requested and nothing more is
	 * set.
	 */
	private void loadSource(String uri) {
		final MediaExtractor extractor = this.extractor;

		// can throw: IOException
		try {
			extractor.setDataSource(uri);

			final int trackCount = extractor.getTrackCount();
			MediaFormat videoFormat = null;

			int i, max;
			for (i = 0, max = trackCount; i < max; i++) {
				final MediaFormat trackFormat = extractor.getTrackFormat(i);
				final String mime = trackFormat.getString(MediaFormat.KEY_MIME);
				if (mime.startsWith("video/")) {
					extractor.selectTrack(i);
					videoFormat = trackFormat;
					break;
				}
			}

			// load failed
			if (videoFormat == null) {
				requestRelease();
				return;
			}

			format = videoFormat;
			durationUs = format.getLong(MediaFormat.KEY_DURATION);
			// For a 10,000,000 us video the first seek position is 5,000,000 us.
			seekPositionUs = durationUs / 2;	// start at the middle of the video

			videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
			videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
		}
		catch(IOException ioe) {
			requestRelease();
			return;
		}

		// report the video size to the callback handler, if any
		updateFormat(format);
	}

	public long getDurationUs() {
		return durationUs;
	}

	public synchronized int getVideoWidth() {
		return videoWidth;
	}

	public synchronized int getVideoHeight() {
		return videoHeight;
	}

	//
	// Handler -AND- MediaExtraxtor
	//

	void dispatchMessage(Message msg) {

		// After release every message is dropped, including a second MSG_RELEASE.
		if (released) return;

		switch (msg.what) {
			case MSG_LOAD_SOURCE:
				loadSource((String) msg.obj);
				break;
			case MSG_SET_CALLBACK:
				callbackHandler = (Handler) msg.obj;
				break;
			case MSG_SET_SURFACE:
				configureDecoder((Surface) msg.obj);
				break;
			case MSG_SEEK:
				seekBy(msg.arg1);
				break;
			case MSG_DECODE_FRAME:
				decodeFrame();
				break;
			case MSG_RELEASE:
				releaseResources();
				break;
		}
	}

	public void setCallbackHandler(Handler handler) {
		this.handler.obtainMessage(MSG_SET_CALLBACK, handler).sendToTarget();
	}

	public void setSurface(Surface surface) {
		this.handler.obtainMessage(MSG_SET_SURFACE, surface).sendToTarget();
	}

	private void configureDecoder(Surface surface) {
		// Any current decoder is released first, so a new surface gets a fresh decoder and
		// firstFrameShown starts over. A null surface only releases.
		releaseDecoder();

		if (surface == null || format == null || released) return;

		// can throw: IOException
		try {
			codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
			codec.configure(format, surface, null, 0);
			codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
			codec.start();
			decoding = true;
		}
		catch (Exception e) {
			// With codec null and decoding false, canDecode() turns the decodeFrame calls below
			// into no-ops.
			if (codec != null) codec.release();
			codec = null;
		}

		// send multiple messages to decode the first frame
		decodeFrame();
		// Each call feeds one more sample, because the first attempts may not render yet. The
		// retries fire at 100, 300, 600 and 900 ms.
		handler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, 100);
		handler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, 300);
		handler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, 600);
		handler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, 900);
	}

	private void releaseDecoder() {

		if (codec == null) return;

		// Reset so the callback is told about the first frame again after the decoder is set up
		// again.
		firstFrameShown = false;
		decoding = false;

		try {
			codec.stop();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			codec.release();
		}
		codec = null;
	}

	//
	// Scrubbing
	//

	private boolean canDecode() {
		// A zero size means no video format has been read.
		return ((videoWidth != 0) && (videoHeight != 0) && !released && (codec != null) && decoding);
	}

	public void scrubBy(int x, int y) {

		// The pixel distance is used directly as microseconds, so 100 px moves the position by 100
		// us.
		final int distance = (mode == 2)
						? y	// distance scrolled along Y axis -controls- playback position
						: x	// distance scrolled along X axis -controls- playback position
		;

		this.handler.obtainMessage(MSG_SEEK, distance, 0).sendToTarget();
	}

	private void seekBy(int deltaUs) {
		if (!canDecode()) return;

		// Clamped to [0, durationUs - 1]. With a duration of 10,000,000, position 9,999,990 plus
		// 50 gives 9,999,999.
		seekPositionUs = Math.max(0, Math.min(seekPositionUs + deltaUs, durationUs - 1));

		// decode a frame when enough distance has been scrolled
		if ((lastSeekPositionUs == NO_VALUE) || (Math.abs(seekPositionUs - lastSeekPositionUs) >= SEEK_THRESHOLD_US)) {
			// A frame is decoded only after a move of 30 ms or more from the last decoded
			// position.
			lastSeekPositionUs = seekPositionUs;
			decodeFrame();
		}
	}

	public void scrubByVelocity(float x, float y) {

		// Both axes are negated, so positive motion seeks backwards.
		final float velocity = (mode == 2)
						? -x	// velocity of horizontal motion -controls- playback position
						: -y	// velocity of vertical motion -controls- playback position
		;

		// Velocities with a magnitude under 0.05 are ignored.
		if (Math.abs(velocity) < 0.05f) return;

		// For example, 0.3 on a 10,000,000 us video gives 100,000 us. Results beyond the int range
		// clamp to Integer.MAX_VALUE or MIN_VALUE.
		final int deltaUs = (int) (velocity * durationUs / 30.0f);
		this.handler.obtainMessage(MSG_SEEK, deltaUs, 0).sendToTarget();
	}

	// Decodes the frame at the current seek position again.
	public void requestFrame() {
		handler.sendEmptyMessage(MSG_DECODE_FRAME);
	}

	/**
	 * Seeks to the closest sync sample and queues one sample. It then drains until a frame
	 * renders, making up to 101 calls of 10 ms each, so the handler thread can block for about one
	 * second.
	 */
	private void decodeFrame() {
		if (!canDecode()) return;

		final MediaExtractor extractor = this.extractor;
		final MediaCodec codec = this.codec;

		// set input to be the current seek position
		extractor.seekTo(seekPositionUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

		// can throw: IllegalStateException -OR- MediaCodec.CodecException
		int inIndex = -1;
		try {
			// The timeout is 10 ms. On a timeout or an error no input is queued.
			inIndex = codec.dequeueInputBuffer(10000);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (inIndex < 0) return;

		final ByteBuffer[] inputBuffers = codec.getInputBuffers();

		// can throw: IllegalStateException
		int sampleSize = extractor.readSampleData(inputBuffers[inIndex], 0);
		// A negative size means no sample is left, so nothing is queued.
		if (sampleSize < 0) return;

		codec.queueInputBuffer(
			inIndex,
			0,
			sampleSize,
			extractor.getSampleTime(),
			0
		);
		// clear buffer so that we can use it again
		inputBuffers[inIndex].clear();

		// drain the output until a frame is rendered, at most 100 times
		for (int i = 100; drainOutput() && (i > 0); i--) {
			// just keep spinning :)
		}
	}

	// Returns false once a frame has been rendered, otherwise whether to keep draining.
	private boolean drainOutput() {
		final int outIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);

		switch (outIndex) {
			// A format change updates the reported size and draining goes on.
			case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
				updateFormat(codec.getOutputFormat());
				return true;
			case MediaCodec.INFO_TRY_AGAIN_LATER:
				// Keep draining while the decoder is active.
				return decoding;
		}

		if (outIndex < 0) {
			return decoding;
		}

		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21 the long argument is a render time in nanoseconds, hence microseconds *
			// 1000.
			codec.releaseOutputBuffer(outIndex, (bufferInfo.presentationTimeUs * 1000));
		}
		else {
			codec.releaseOutputBuffer(outIndex, true);
		}

		// we have shown a frame now. update the UI.
		if (!firstFrameShown && (callbackHandler != null)) {
			// Sent once per decoder setup, for the first rendered frame.
			callbackHandler.sendEmptyMessage(MSG_SET_SURFACE);
		}

		firstFrameShown = true;
		return false;
	}

	private void updateFormat(MediaFormat mediaFormat) {
		final MediaFormat format = mediaFormat;

		final boolean useCrop = (
			format.containsKey(KEY_CROP_RIGHT)  && format.containsKey(KEY_CROP_LEFT) &&
			format.containsKey(KEY_CROP_BOTTOM) && format.containsKey(KEY_CROP_TOP)
		);

		synchronized (this) {
			videoWidth  = (useCrop) ? format.getInteger(KEY_CROP_RIGHT)  - format.getInteger(KEY_CROP_LEFT)  + 1 : format.getInteger(MediaFormat.KEY_WIDTH);
			videoHeight = (useCrop) ? format.getInteger(KEY_CROP_BOTTOM) - format.getInteger(KEY_CROP_TOP)   + 1 : format.getInteger(MediaFormat.KEY_HEIGHT);
		}

		if (callbackHandler != null) {
			// arg1 is the width and arg2 the height, with crop applied when all four crop keys are
			// present.
			callbackHandler.obtainMessage(MSG_SET_CALLBACK, videoWidth, videoHeight).sendToTarget();
		}
	}

	//
	// Release
	//

	// Asks the handler thread to release the decoder and the extractor.
	public void requestRelease() {

		// if we've already released the resources in this class, add no more messages
		if (finished.get()) return;

		// Pending work is dropped so the release runs next. MSG_LOAD_SOURCE is not removed.
		handler.removeMessages(MSG_DECODE_FRAME);
		handler.removeMessages(MSG_SET_SURFACE);
		handler.removeMessages(MSG_SET_CALLBACK);
		handler.removeMessages(MSG_SEEK);
		handler.sendEmptyMessage(MSG_RELEASE);
	}

	private void releaseResources() {
		try {
			releaseDecoder();
			extractor.release();
			released = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Done in finally so the thread stops even if releasing throws.
			finished.set(true);
			thread.quit();
		}
	}

	// Triggered when the object is being garbage collected, so if requestRelease() wasn't called, handle it here.
	@Override
	protected void finalize() throws Throwable {
		try {
			// Runs on the finalizer thread and only posts messages.
			requestRelease();
		}
		finally {
			super.finalize();
		}
	}
}
