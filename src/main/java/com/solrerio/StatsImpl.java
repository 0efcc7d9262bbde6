/*
 * Plain holder of one stat's count, sum and average; any of them may be null.
 */
package com.solrerio;

public class StatsImpl implements Stats {
    public Integer count;
    public Double sum;
    public Double avg;
}
