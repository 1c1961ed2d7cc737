/*
 * Static OpenCV helpers. rotateAndCrop rotates a Mat about its centre, onto either a canvas of the
 * original size or one enlarged to hold the whole rotated image. The two loaders copy a raw
 * cascade resource into a private app directory and build a native tracker or a CascadeClassifier
 * from that file path. Both loaders return null when copying fails, so callers must check the
 * result.
 */
package cn.brirorel.sweet.face;

import android.content.Context;
import android.util.Log;

import cn.image.nbtech.DetectionBasedTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

public final class DetectorUtils {

    static final String TAG = "DetectorUtils";

    private DetectorUtils(){
    }

    /**
     * Positive angleDegree turns counter-clockwise in OpenCV's top-left origin. The centre uses
     * integer division of cols and rows.
     */
    public static Mat rotateAndCrop(Mat original, double angleDegree,
                               boolean enlargeImage) {
        Mat rotated = null;
        Point center = new Point(
                (original.cols() / 2), (original.rows() / 2));
        Mat rotateMatrix = Imgproc.getRotationMatrix2D(center, angleDegree, 1.0);
        Rect rotBounds;
        if (enlargeImage) {// enlarge canvas to fit the rotated image
            rotBounds = new RotatedRect(center, original.size(),
                    angleDegree).boundingRect();
            // Adding the gap between the new canvas centre and the old centre to the translation
            // column moves the rotated content into the middle of the bounding box. A 100x50 image
            // turned 90 degrees gets a box of about 50x100, so x shifts by about -25 and y by
            // about +25.
            double[] matRow0 = rotateMatrix.get(0, 2);
            double[] matRow1 = rotateMatrix.get(1, 2);
            rotateMatrix
                    .put(0, 2, new double[]{matRow0[0]
                            + ((rotBounds.width / 2.0) - center.x)});
            rotateMatrix
                    .put(1, 2, new double[]{matRow1[0]
                            + ((rotBounds.height / 2.0) - center.y)});
        } else {
            // Without enlarging, the output keeps the input size, so corners that rotate outside
            // it are cut off.
            rotBounds = new Rect(new Point(0, 0), original.size());
        }
        rotated = new Mat();
        Imgproc.warpAffine(original, rotated, rotateMatrix, rotBounds.size());

        return rotated;
    }

    public static DetectionBasedTracker loadTracker(Context context,int cfg){
        DetectionBasedTracker nativeDetector = null;
        try {
            // The cascade is copied to a file because the detector is built from a file path, not
            // a stream. The file name carries the resource id, so different cascades get different
            // files.
            InputStream is = context.getResources().openRawResource(cfg);
            File cascadeDir = context.getDir("cascade", Context.MODE_PRIVATE);
            File cascadeFile = new File(cascadeDir, "cascade_"
                    + cfg + ".xml");
            FileOutputStream os = new FileOutputStream(cascadeFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.close();
            nativeDetector = new DetectionBasedTracker(cascadeFile.getAbsolutePath(), 0);
            cascadeDir.delete();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to load cascade. Exception thrown: " + e);
        }

        return nativeDetector;
    }

    /**
     * Same copy-then-load steps as loadTracker, but the result is an OpenCV CascadeClassifier.
     */
    public static CascadeClassifier loadClassifier(Context context, int cfg) {
        CascadeClassifier nativeDetector = null;
        try {
            InputStream is = context.getResources().openRawResource(cfg);
            File cascadeDir = context.getDir("cascade", Context.MODE_PRIVATE);
            File cascadeFile = new File(cascadeDir, "cascade_"
                    + cfg + ".xml");
            FileOutputStream os = new FileOutputStream(cascadeFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.close();
            nativeDetector = new CascadeClassifier(cascadeFile.getAbsolutePath());
            cascadeDir.delete();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to load cascade. Exception thrown: " + e);
        }

        return nativeDetector;
    }
}
