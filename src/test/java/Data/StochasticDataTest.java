/*
 * Checks DData's random draws: a fixed seed repeats the sequence, uniform draws stay in range,
 * sample means match each distribution's parameters, and generateCurrentValue draws a value for
 * stochastic data.
 */
package Data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StochasticDataTest {

	/**
	 * The same name is used for the stochastic link and the distribution type, and the seed is
	 * given as text.
	 */
	static DData stochastic(String type, String seed) {
		DData data = new DData();
		data.setStochasticLink(type);
		data.setDistributionType(type);
		data.setSeed(seed);
		return data;
	}

	static double[] draws(DData data, int n) {
		double[] values = new double[n];
		for (int i = 0; i < n; i++) values[i] = data.getDistributionValue();
		return values;
	}

	@Test
	public void aSeedGivesTheSameSequenceAndDrawsFollowTheirDistribution() {
		DData uniform = stochastic("uniform", "42");
		uniform.setDistributionLowValue(5);
		uniform.setDistributionHiValue(8);
		DData again = stochastic("uniform", "42");
		again.setDistributionLowValue(5);
		again.setDistributionHiValue(8);
		double[] first = draws(uniform, 200);
		// Two data with the same seed and bounds produce identical sequences of 200 draws.
		assertArrayEquals(first, draws(again, 200), 0);
		for (double value : first) assertTrue(value >= 5 && value < 8);

		DData gaussian = stochastic("gaussian", "1");
		gaussian.setGaussianMean(10);
		gaussian.setGaussianVariance(4);
		// Variance 4 means a standard deviation of 2, so over 4000 draws the mean's standard error
		// is about 0.03, well inside 0.15.
		assertEquals(10, mean(draws(gaussian, 4000)), 0.15);

		// The exponential's beta is its mean and lambda divides the draw.
		DData exponential = stochastic("exponential", "2");
		exponential.setExponentialBeta(3);
		exponential.setExponentialLambda(2);
		double[] exp = draws(exponential, 4000);
		for (double value : exp) assertTrue(value >= 0);
		// Beta 3 divided by lambda 2 gives the expected mean of 1.5.
		assertEquals(1.5, mean(exp), 0.1);

		DData poisson = stochastic("poisson", "3");
		poisson.setPoissonLambda(4);
		assertEquals(4, mean(draws(poisson, 4000)), 0.15);
	}

	@Test
	public void generateCurrentValueDrawsForStochasticData() {
		DData data = stochastic("beta", "9");
		data.addLowerLimit();
		data.addUpperLimit();
		data.setBetaAlpha(2);
		data.setBetaBeta(2);
		data.generateCurrentValue();
		// With both limits added, a Beta(2, 2) draw lies strictly between 0 and 1.
		assertTrue(data.getCurrentValue() > 0 && data.getCurrentValue() < 1);
	}

	static double mean(double[] values) {
		double sum = 0;
		for (double value : values) sum += value;
		return sum / values.length;
	}
}
