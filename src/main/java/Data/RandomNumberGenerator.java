package Data;

import org.apache.commons.math3.distribution.BetaDistribution;
import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.distribution.ExponentialDistribution;
import org.apache.commons.math3.distribution.GammaDistribution;
import org.apache.commons.math3.distribution.PoissonDistribution;
import org.apache.commons.math3.random.JDKRandomGenerator;

/**
 * One seedable generator per stochastic DData. A parameter of 1 is neutral, so each shorter form
 * equals the longer one with 1 in the missing places: variance is the normal's variance, beta the
 * gamma's scale and the exponential's mean, and lambda a rate that divides the draw.
 */
public class RandomNumberGenerator extends JDKRandomGenerator {

  public double nextUniform(double low, double high) {
    return low + (high - low) * nextDouble();
  }

  public double nextPoisson() {
    return nextPoisson(1.0);
  }

  public double nextPoisson(double lambda) {
    return new PoissonDistribution(this, lambda, PoissonDistribution.DEFAULT_EPSILON,
        PoissonDistribution.DEFAULT_MAX_ITERATIONS).sample();
  }

  public double nextGaussian(double mean, double variance) {
    return mean + Math.sqrt(variance) * nextGaussian();
  }

  public double nextGamma() {
    return nextGamma(1.0, 1.0, 1.0);
  }

  public double nextGamma(double alpha, double beta) {
    return nextGamma(alpha, beta, 1.0);
  }

  public double nextGamma(double alpha, double beta, double lambda) {
    return new GammaDistribution(this, alpha, beta).sample() / lambda;
  }

  public double nextExp() {
    return nextExp(1.0, 1.0);
  }

  public double nextExp(double beta) {
    return nextExp(beta, 1.0);
  }

  public double nextExp(double beta, double lambda) {
    return new ExponentialDistribution(this, beta).sample() / lambda;
  }

  public double nextChiSq() {
    return nextChiSq(1, 1.0);
  }

  public double nextChiSq(int df) {
    return nextChiSq(df, 1.0);
  }

  public double nextChiSq(int df, double lambda) {
    return new ChiSquaredDistribution(this, df).sample() / lambda;
  }

  public double nextBeta(double alpha, double beta) {
    return new BetaDistribution(this, alpha, beta).sample();
  }
}
