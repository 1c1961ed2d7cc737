/*
 * Performs one spin step for a SpinningDrawable and reschedules itself.
 */
package cn.brirorel.sweet.drawable;

class SpinningRunnable implements Runnable {
    final SpinningDrawable owner;

    SpinningRunnable(SpinningDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rotation += owner.angleStep;
        // With 30° steps, 330 + 30 = 360 exceeds 330, so the rotation wraps to 0.
        if (owner.rotation > (360F - owner.angleStep)) owner.rotation = 0F;
        owner.invalidateSelf();
        owner.scheduleNext();
    }
}
