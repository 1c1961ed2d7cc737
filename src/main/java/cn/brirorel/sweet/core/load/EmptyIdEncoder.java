/*
 * Glide source encoder that delegates to the wrapped stream and bitmap encoders but reports an
 * empty string as its id.
 */
package cn.brirorel.sweet.core.load;

/**
 * Encoder whose id is always empty.
 */
final class EmptyIdEncoder extends com.bumptech.glide.load.model.ImageVideoWrapperEncoder {
  EmptyIdEncoder(com.bumptech.glide.load.Encoder primaryEncoder, com.bumptech.glide.load.Encoder secondaryEncoder) {
    super(primaryEncoder, secondaryEncoder);
  }

  @Override
  public String getId() {
    return "";
  }
}
