/*
 * Keeps one detected face as points, a bounding rectangle and a roll angle, filled from one of
 * four sources: the android.media FaceDetector, OpenCV cascade results, the legacy Camera face and
 * the camera2 face. A setter overwrites only the fields it computes, so a reused instance keeps
 * other values from earlier calls. The two camera setters map coordinates through a
 * mirror-and-rotate matrix and then swap x and y, so their output frame is transposed relative to
 * the matrix output.
 */
package cn.brirorel.sweet.face;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.camera2.params.Face;
import android.media.FaceDetector;
import android.os.Build;
import android.util.Size;

import org.opencv.core.Point;

public class FaceInfo {
  /**
   * Set by ImageFaceDetector before setFromOpenCvRect; no setter here touches them.
   */
  public boolean hasLeftEye = false;
  public boolean hasRightEye = false;
  public PointF midPoint;
  public PointF leftEye;
  public PointF rightEye;
  public PointF mouth;
  public PointF chin;
  public RectF faceRect;
  public double rollDegrees;
  public float eyeDistance;
  public float scale;

  public FaceInfo() {
  }

  /**
   * Eyes lie half the eye distance either side of the midpoint, the mouth one distance below it
   * and the chin one and a half below, each then scaled and offset; midPoint itself stays
   * unscaled. Example: midpoint (50,40), distance 20, scale 2, offset (10,0) gives eyes (90,80)
   * and (130,80), mouth (110,120) and chin (110,140).
   */
  public void setFromDetector(FaceDetector.Face face, PointF offset, float scaleFactor) {
    midPoint = new PointF();
    face.getMidPoint(midPoint);

    float distance = face.eyesDistance();
    float halfDistance = distance / 2.0f;

    leftEye = new PointF((midPoint.x - halfDistance) * scaleFactor + offset.x, midPoint.y * scaleFactor + offset.y);
    rightEye = new PointF((midPoint.x + halfDistance) * scaleFactor + offset.x, midPoint.y * scaleFactor + offset.y);
    mouth = new PointF(midPoint.x * scaleFactor + offset.x, (midPoint.y + distance) * scaleFactor + offset.y);
    chin = new PointF(midPoint.x * scaleFactor + offset.x, (midPoint.y + distance * 1.5f) * scaleFactor + offset.y);

    // A square reaching one scaled eye distance from the scaled centre on each side; the example
    // gives left 70, top 40, right 150, bottom 120.
    faceRect = new RectF();
    faceRect.left = (midPoint.x * scaleFactor + offset.x) - face.eyesDistance() * scaleFactor;
    faceRect.right = (midPoint.x * scaleFactor + offset.x) + face.eyesDistance() * scaleFactor;
    faceRect.top = (midPoint.y * scaleFactor + offset.y) - face.eyesDistance() * scaleFactor;
    faceRect.bottom = (midPoint.y * scaleFactor + offset.y) + face.eyesDistance() * scaleFactor;


    face.pose(FaceDetector.Face.EULER_X);
    face.pose(FaceDetector.Face.EULER_Y);
    face.pose(FaceDetector.Face.EULER_Z);
    // Both eyes share one y here, so roll is 0 whenever the eye distance is non-zero.
    rollDegrees = Math.toDegrees(Math.atan((leftEye.y - rightEye.y) / (leftEye.x - rightEye.x)));
  }

  /**
   * Inputs are already in image coordinates; mouth and chin are not set on this path.
   */
  public void setFromOpenCvRect(Point frameCenter, Point mid, org.opencv.core.Size size, Point l, Point r) {
    midPoint = new PointF((float) mid.x, (float) mid.y);
    leftEye = new PointF((float) l.x, (float) l.y);
    rightEye = new PointF((float) r.x, (float) r.y);

    faceRect = new RectF();
    faceRect.left = (float) (midPoint.x - size.width / 2.0);
    faceRect.right = (float) (midPoint.x + size.width / 2.0);
    faceRect.top = (float) (midPoint.y - size.height / 2.0);
    faceRect.bottom = (float) (midPoint.y + size.height / 2.0);

    // When neither eye was found both are (0,0), so the ratio is 0/0 and rollDegrees is NaN.
    rollDegrees = Math.toDegrees(Math.atan((leftEye.y - rightEye.y) / (leftEye.x - rightEye.x)));

  }


  /**
   * Camera.Face coordinates span -1000 to 1000, and the matrix scales that span to frame height on
   * x and frame width on y, then centres it. Example with a 640x480 frame, no mirror, degree 0:
   * rect (-100,-100,100,100) maps to (216,288,264,352).
   */
  public void setFromCameraFace(android.hardware.Camera.Face face, PointF offset, org.opencv.core.Size frameSize, boolean mirror, float degree) {
    Matrix matrix = new Matrix();
    matrix.setScale(mirror ? -1 : 1, 1);
    matrix.postRotate(degree);
    // scale to the frame size
    matrix.postScale((int) frameSize.height / 2000f, (int) frameSize.width / 2000f);
    matrix.postTranslate((int) frameSize.height / 2.0f, (int) frameSize.width / 2.0f);

    RectF rawRect = new RectF();
    matrix.mapRect(rawRect, new RectF(face.rect));
    PointF left;
    // The mapped top becomes x and the mapped left becomes y, with y flipped against frame height
    // at 90 degrees; the example box becomes (288,216,336,280).
    if (degree == 90) {
      left = new PointF(rawRect.centerY()-rawRect.height()/2,
          (int) frameSize.height-(rawRect.centerX()-rawRect.width()/2)-rawRect.width());
    } else {
      left = new PointF(rawRect.centerY()-rawRect.height()/2,
          rawRect.centerX()-rawRect.width()/2);
    }
    faceRect = new RectF(
        left.x,
        left.y,
        left.x + rawRect.width(),
        left.y + rawRect.height()

    );
    midPoint = new PointF(faceRect.centerX(), faceRect.centerY());

    float[] leftEyePts = new float[]{
        face.leftEye.x, face.leftEye.y
    };
    // Landmarks get the same matrix, swap and flip as the box; only the left eye is truncated to
    // whole pixels.
    matrix.mapPoints(leftEyePts);
    if (degree == 90) {
      leftEye = new PointF((int) leftEyePts[1], (int) frameSize.height-(int) leftEyePts[0]);
    } else {
      leftEye = new PointF((int) leftEyePts[1], (int) leftEyePts[0]);
    }

    float[] rightEyePts = new float[]{
        face.rightEye.x, face.rightEye.y
    };
    matrix.mapPoints(rightEyePts);
    if (degree == 90) {
      rightEye = new PointF(rightEyePts[1], (int)frameSize.height-rightEyePts[0]);
    } else {
      rightEye = new PointF(rightEyePts[1], rightEyePts[0]);
    }

    float[] mouthPts = new float[]{
        face.mouth.x, face.mouth.y
    };
    matrix.mapPoints(mouthPts);
    if (degree == 90) {
      mouth = new PointF(mouthPts[1], (int)frameSize.height-mouthPts[0]);
    } else {
      mouth = new PointF(mouthPts[1], mouthPts[0]);
    }

    chin = new PointF(midPoint.x, midPoint.y + faceRect.height() / 2.0f);
    // With axes swapped, roll uses the x gap over the y gap between the eyes.
    rollDegrees = Math.toDegrees(Math.atan((leftEye.x - rightEye.x) / (leftEye.y - rightEye.y)));
  }

  @TargetApi(Build.VERSION_CODES.M)
  public void setFromCamera2Face(Face face, PointF offset, Size dimention, boolean mirror, float degree,Rect sensorArraySize) {
    Matrix matrix = new Matrix();
    matrix.setScale(mirror ? -1 : 1, 1);
    matrix.postRotate(degree);
    int wid = sensorArraySize.right;
    int hei = sensorArraySize.bottom;
    RectF rawRect = new RectF(face.getBounds());

    // scale from sensor array coordinates to the output size
    float scaleX = (dimention.getWidth() * 1f) / wid;
    float scaleY = (dimention.getHeight() *1f) / hei;

    rawRect.left *= scaleX;
    rawRect.right *= scaleX;
    rawRect.top *= scaleY;
    rawRect.bottom *= scaleY;

    // The box goes through matrix (mirror and rotation) and the axis swap like the landmarks.
    matrix.mapRect(rawRect);
    PointF left;
    if (degree == 90) {
      left = new PointF(rawRect.centerY()-rawRect.height()/2,
          dimention.getHeight()-(rawRect.centerX()-rawRect.width()/2)-rawRect.width());
    } else {
      left = new PointF(rawRect.centerY()-rawRect.height()/2,
          rawRect.centerX()-rawRect.width()/2);
    }
    faceRect = new RectF(
        left.x,
        left.y,
        left.x + rawRect.width(),
        left.y + rawRect.height()
        );

    midPoint = new PointF(faceRect.centerX(), faceRect.centerY());
    // Landmarks are optional here, and a null one leaves its field as it was; rollDegrees is not
    // recomputed in this method.
    if(face.getLeftEyePosition() != null) {
      float[] leftEyePts = new float[]{
          face.getLeftEyePosition().x * scaleX, face.getLeftEyePosition().y * scaleY
      };
      // Landmarks are scaled by scaleX and scaleY like the box, then go through matrix (mirror
      // and rotation) and the axis swap.
      matrix.mapPoints(leftEyePts);
      if (degree == 90) {
        leftEye = new PointF((int) leftEyePts[1], dimention.getHeight()-(int) leftEyePts[0]);
      } else {
        leftEye = new PointF((int) leftEyePts[1], (int) leftEyePts[0]);
      }
    }

    if(face.getRightEyePosition() != null) {
      float[] rightEyePts = new float[]{
          face.getRightEyePosition().x * scaleX, face.getRightEyePosition().y * scaleY
      };
      matrix.mapPoints(rightEyePts);
      if (degree == 90) {
        rightEye = new PointF(rightEyePts[1], (int) dimention.getHeight()-rightEyePts[0]);
      } else {
        rightEye = new PointF(rightEyePts[1], rightEyePts[0]);
      }
    }

    if (face.getMouthPosition() != null) {
      float[] mouthPts = new float[]{
          face.getMouthPosition().x * scaleX, face.getMouthPosition().y * scaleY
      };
      matrix.mapPoints(mouthPts);
      if (degree == 90) {
        mouth = new PointF(mouthPts[1], (int) dimention.getHeight()-mouthPts[0]);
      } else {
        mouth = new PointF(mouthPts[1], mouthPts[0]);
      }
    }

    chin = new PointF(midPoint.x, midPoint.y + faceRect.height() / 2.0f);
  }

}
