/*
 * Maps each animation name to an animator class and builds a fresh instance by reflection through
 * that class's no-argument constructor.
 */
package unnamed;

/**
 * Enum that contains all animations
 */
public enum AnimationType {

    Pulse(PulseAnimator.class),
    SlideInDown(SlideInDownAnimator.class),
    SlideOutDown(SlideOutDownAnimator.class);


    private Class animatorClass;

    private AnimationType(Class animatorClass) {
        this.animatorClass = animatorClass;
    }

    public BaseAnimator createAnimator() {
        BaseAnimator baseAnimator = null;
        try {
            baseAnimator = (BaseAnimator) animatorClass.newInstance();
        } catch (Exception e) {
            // Any reflection failure becomes an Error, so createAnimator never returns null.
            throw new Error("Can not init animatorClazz instance");
        }
        return baseAnimator;
    }
}
