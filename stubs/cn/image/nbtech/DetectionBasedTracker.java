// Stand-in for a native face tracker (JNI library cn.image.nbtech), which no registry serves: it tracks nothing.
package cn.image.nbtech;

public class DetectionBasedTracker {
  public DetectionBasedTracker(String cascadeName, int minFaceSize) {
  }
}
