/*
 * Finds faces in bitmaps two ways. detectFacesUpTo runs the android.media FaceDetector on an
 * RGB_565 bitmap and returns its raw faces and count. detectFacesInMat converts to grayscale and
 * tries the OpenCV frontal-face cascade at a fixed list of rotations. At the first angle with any
 * face it searches each face for eyes, maps the points back with rotatePoint and packs them into
 * FaceInfo through setFromOpenCvRect. detectFacesUpTo returns null on a null bitmap or detector
 * error, and detectFacesInMat returns null when no angle yields a face.
 */
package cn.brirorel.sweet.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.util.Log;

import cn.brirorel.sweet.R;

import java.math.BigDecimal;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

public class ImageFaceDetector {
    public static boolean enabled = true;

    private static final String TAG = "ImageFacedetector";

    /**
     * faces has maxFaces slots, and only the first faceCount are filled.
     */
    public static class FaceDetectResult {
        public FaceDetector.Face[] faces;
        public int faceCount;
    }

    /**
     * Looks for at most one face.
     */
    public static FaceDetectResult detectFaces(Bitmap b) {
        return detectFacesUpTo(b, 1);
    }

    public static FaceDetectResult detectFacesUpTo(Bitmap bitmap, int maxFaces) {
        if (bitmap == null) {
            Log.e(TAG, "Invalid Bitmap for Face Detection!");
            return null;
        }

        Bitmap bitmap565;
        // FaceDetector accepts only RGB_565 bitmaps, so other formats are copied. On success the
        // copy is recycled, while the caller's bitmap is never recycled.
        if (bitmap.getConfig() != Bitmap.Config.RGB_565) {
            bitmap565 = bitmap.copy(Bitmap.Config.RGB_565, false);
        } else {
            bitmap565 = bitmap;
        }
        FaceDetectResult result = new FaceDetectResult();
        result.faces = new FaceDetector.Face[maxFaces];

        try {
            FaceDetector detector = new FaceDetector(
                    bitmap565.getWidth(), bitmap565.getHeight(), maxFaces);
            // Any exception from creating or running the detector is logged and turned into a null
            // result.
            result.faceCount = detector.findFaces(bitmap565, result.faces);
        } catch (Exception ex) {
            Log.e(TAG, "findFaceByBitmap error: " + ex.getMessage());
            return null;
        }

        if (bitmap565 != bitmap) {
            bitmap565.recycle();
        }

        return result;
    }

    /**
     * 旋转点
     *
     * @param cx      旋转中心X
     * @param cy      旋转中心Y
     * @param angle   旋转角度
     * @return 坐标点
     */
    public static Point rotatePoint (float x, float y, float cx, float cy, float angle) {
        Point point = new Point(x, y);

        double newX, newY;
        angle = (float) Math.toRadians(angle);

        float sinA = (float) Math.sin(angle);
        // Standard 2D rotation about (cx,cy) by angle degrees. The int cast truncates each
        // coordinate toward zero before the one-decimal rounding, so results are whole numbers.
        // Example: (10,10) about (0,0) by 30 gives (3.0,13.0).
        newX = (int) ((x - cx) * Math.cos(angle) - (y - cy)
                * Math.sin(angle) + cx);
        BigDecimal b = new BigDecimal(newX);
        newX = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        newY = (int) ((x - cx) * Math.sin(angle) + (y - cy)
                * Math.cos(angle) + cy);
        b = new BigDecimal(newY);
        newY = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        point.x = newX;
        point.y = newY;
        return point;
    }

    public static FaceInfo[] detectFacesInBitmap(Context c,Bitmap inputBitmap) {
        if (inputBitmap == null) {
            Log.e(TAG, "Invalid Bitmap for Face Detection!");
            return null;
        }

        Mat oriImg = new Mat();
        // bitmapToMat yields a four-channel RGBA Mat, matching the RGBA-to-gray conversion in
        // detectFacesInMat.
        Utils.bitmapToMat(inputBitmap, oriImg);
        return ImageFaceDetector.detectFacesInMat(c,oriImg);
    }

    public static FaceInfo[] detectFacesInMat(Context c,Mat input) {
        Mat grayImg = new Mat();
        Imgproc.cvtColor(input, grayImg, Imgproc.COLOR_RGBA2GRAY);
        // Angles are tried in this order, upright first. Negative ones are turned into their
        // positive equivalent before use (-15 becomes 345), so angle is 0 only on the first pass.
        int[] rotateDegrees = new int[]{0, 15, -15, 30, -30, 45, -45};
        // Integer division gives a whole-pixel centre, e.g. (320,240) for a 640x480 image.
        double center_x = (grayImg.width() / 2);
        double center_y = (grayImg.height() / 2);
        Point center = new Point(center_x, center_y);

        // try each rotation until a face is found
        for (int i = 0; i < rotateDegrees.length; ++i) {
            int angle;
            if (rotateDegrees[i] < 0) {
                angle = rotateDegrees[i] + 360;
            } else {
                angle = rotateDegrees[i];
            }
            Mat rotateMat = Imgproc.getRotationMatrix2D(center, angle, 1.0);
            Mat tempImg = new Mat();
            // The rotated image keeps the original size, so content turned past the edges is lost.
            Imgproc.warpAffine(grayImg, tempImg, rotateMat, grayImg.size());
            // The face cascade is copied from raw resources and loaded anew on every pass.
            CascadeClassifier faceDetector = DetectorUtils.loadClassifier(c, R.raw.haarcascade_frontalface_alt2);

            MatOfRect faces = new MatOfRect();
            // Faces smaller than 8% of the image on either axis are ignored, e.g. under 51.2x38.4
            // for 640x480; the upper limit is the whole image.
            double faceSizeRatio = 0.08;
            Size faceSize = new Size(grayImg.cols() * faceSizeRatio, grayImg.rows() * faceSizeRatio);
            faceDetector.detectMultiScale(tempImg, faces, 1.1, 2, 2, faceSize,
                    new Size(grayImg.cols(), grayImg.rows()));
            Rect[] facesArray = faces.toArray();

            // Only the first angle with at least one face is used. Its faces are returned and
            // later angles are skipped.
            if (facesArray.length > 0) {
                // find a rotated face, no need to rotate other degrees
                // Set up the classifier for the left and right eyes
                CascadeClassifier mCascadeEyeL = DetectorUtils.loadClassifier(c, R.raw.haarcascade_mcs_lefteye);
                CascadeClassifier mCascadeEyeR = DetectorUtils.loadClassifier(c, R.raw.haarcascade_mcs_righteye);

                FaceInfo[] face_info = new FaceInfo[facesArray.length];
                for (int j = 0; j < facesArray.length; j++) {
                    // Eye searches cover the left and right halves of the face, starting an eighth
                    // of its height down and each half a face high. A 200x200 face at (100,100)
                    // gives regions (100,125,100,100) and (200,125,100,100).
                    Rect rect_l_eye = new Rect(
                            facesArray[j].x, facesArray[j].y + facesArray[j].height / 8,
                            facesArray[j].width / 2, facesArray[j].height / 2);
                    Rect rect_r_eye = new Rect(
                            facesArray[j].x + facesArray[j].width / 2, facesArray[j].y + facesArray[j].height / 8,
                            facesArray[j].width / 2, facesArray[j].height / 2);
                    Mat roi_left_eye = tempImg.submat(rect_l_eye);
                    Mat roi_right_eye = tempImg.submat(rect_r_eye);
                    Point left_eye_p;
                    MatOfRect left_eyes = new MatOfRect();
                    mCascadeEyeL.detectMultiScale(roi_left_eye, left_eyes, 1.5, 2, 6,
                            new Size(0, 0),
                            new Size());
                    Rect[] l_eye_rectArr = left_eyes.toArray();
                    //有找到眼睛,取第一只眼睛的中心为坐标
                    boolean hasLeftEye = false;
                    if (l_eye_rectArr.length > 0) {
                        hasLeftEye = true;
                        //中心点等于中点加上一半的宽度的值
                        if (angle > 0) {
                            Point rawPoint = new Point(rect_l_eye.x + l_eye_rectArr[0].x + l_eye_rectArr[0].width / 2,
                                    rect_l_eye.y + l_eye_rectArr[0].y + (l_eye_rectArr[0].height / 2));
                            left_eye_p = rotatePoint((float) rawPoint.x, (float) rawPoint.y,
                                    (float) center.x, (float) center.y, angle);
                        } else {
                            left_eye_p = new Point(rect_l_eye.x + l_eye_rectArr[0].x + l_eye_rectArr[0].width / 2,
                                    rect_l_eye.y + l_eye_rectArr[0].y + (l_eye_rectArr[0].height / 2));
                        }
                    } else {
                        // No eye found leaves the point at (0,0) and the flag false.
                        left_eye_p = new Point();
                    }

                    MatOfRect right_eyes = new MatOfRect();
                    mCascadeEyeR.detectMultiScale(roi_right_eye,
                            right_eyes, 1.5, 2, 6,
                            new Size(0, 0), new Size());
                    Rect[] r_eye_rectArr = right_eyes.toArray();
                    //有找到眼睛,取第一只眼睛的中心为坐标
                    Point right_eye_p;
                    boolean hasRightEye = false;
                    if (r_eye_rectArr.length > 0) {
                        hasRightEye = true;
                        //中心点等于中点加上一半的宽度的值
                        if (angle > 0) {
                            Point rawPoint = new Point(rect_r_eye.x + r_eye_rectArr[0].x + r_eye_rectArr[0].width / 2,
                                    rect_r_eye.y + r_eye_rectArr[0].y + (r_eye_rectArr[0].height / 2));
                            right_eye_p = rotatePoint((float) rawPoint.x, (float) rawPoint.y,
                                    (float) center.x, (float) center.y, angle);
                        } else {
                            right_eye_p = new Point(rect_r_eye.x + r_eye_rectArr[0].x + r_eye_rectArr[0].width / 2,
                                    rect_r_eye.y + r_eye_rectArr[0].y + (r_eye_rectArr[0].height / 2));
                        }
                    } else {
                        right_eye_p = new Point();
                    }
                    Point thisFacePoint;
                    // The face centre is mapped the same way as the eyes, so midPoint and both
                    // eyes share one coordinate frame.
                    if (angle > 0) {
                        Point rawPoint = new Point(facesArray[j].x + facesArray[j].width / 2,
                                facesArray[j].y + facesArray[j].height / 2);
                        thisFacePoint = rotatePoint((float) rawPoint.x, (float) rawPoint.y,
                                (float) center.x, (float) center.y, angle);
                    } else {
                        thisFacePoint = new Point(facesArray[j].x + facesArray[j].width / 2,
                                facesArray[j].y + facesArray[j].height / 2);
                    }
                    face_info[j] = new FaceInfo();
                    face_info[j].hasLeftEye = hasLeftEye;
                    face_info[j].hasRightEye = hasRightEye;
                    // Width and height are the unrotated detection size, so the rectangle built
                    // from them is axis-aligned around the mapped centre.
                    face_info[j].setFromOpenCvRect(center,
                            thisFacePoint,
                            new Size(facesArray[j].width, facesArray[j].height),
                            left_eye_p,
                            right_eye_p
                    );
                }
                Log.v(TAG, "find face degree:" + angle);
                return  face_info;
            }
        }
        return null;
    }
}
