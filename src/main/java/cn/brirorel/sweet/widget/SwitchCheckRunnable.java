/*
 * A deferred task that clears the Switch's animating flag and then applies the checked state
 * captured at creation.
 */
package cn.brirorel.sweet.widget;

class SwitchCheckRunnable implements Runnable {
    final Switch switchView;
    final boolean checked;

    SwitchCheckRunnable(Switch switchView, boolean checked) {
        this.switchView = switchView;
        this.checked = checked;
    }

    @Override
    public void run() {
        // The flag is cleared first, so setChecked runs with the switch no longer marked as
        // animating.
        switchView.animating = false;
        switchView.setChecked(checked);
    }
}
