/*
 * Keeps a running sum and count of samples; halving both when the count reaches Integer.MAX_VALUE
 * keeps their ratio and stops the count from overflowing.
 */
package unnamed;

public class RunningAverage {
    private float sum;
    private int sampleCount;

    public void addSample(float val) {
        sum += val;
        if (++sampleCount == Integer.MAX_VALUE) {
            sum /= 2.0f;
            sampleCount /= 2;
        }
    }

}
