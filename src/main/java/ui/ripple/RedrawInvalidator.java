package ui.ripple;

/**
 * Ties the throttle to the owner's view by invalidating it on every redraw the throttle lets
 * through.
 */
class RedrawInvalidator extends ThrottledRedraw {
    final TouchRipple owner;
    RedrawInvalidator(TouchRipple owner) {this.owner = owner;}
    @Override
    protected void onRedraw() {
        super.onRedraw();
        owner.view.invalidate();
    }
}
