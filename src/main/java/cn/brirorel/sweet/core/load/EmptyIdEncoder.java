package cn.brirorel.sweet.core.load;

/**
 * Encoder whose id is always empty.
 */
final class EmptyIdEncoder extends com.bumptech.glide.load.c.j {
  /**
   * Both encoders are passed straight to the parent; only the id is overridden.
   */
  EmptyIdEncoder(com.bumptech.glide.load.b_2 primaryEncoder, com.bumptech.glide.load.b_2 secondaryEncoder) {
    super(primaryEncoder, secondaryEncoder);
  }

  @Override
  public String a() {
    return "";
  }
}
