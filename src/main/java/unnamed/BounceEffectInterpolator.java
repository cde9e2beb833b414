package unnamed;

import android.view.animation.Interpolator;

/**
 * A damped bounce: overshoots 1 and swings around it, the swing shrinking with time.
 * A smaller amplitude damps faster; a higher frequency swings more often.
 */
public class BounceEffectInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public BounceEffectInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // This is 1 − e^(−t/amplitude)·cos(frequency·t): 0 at t = 0, tending to 1. With amplitude
        // 0.2 the swing at t = 1 is under e^−5 ≈ 0.007.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
