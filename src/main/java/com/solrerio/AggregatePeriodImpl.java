/*
 * Holds a period's bounds as strings, kept unparsed.
 */
package com.solrerio;

public class AggregatePeriodImpl implements AggregatePeriod {
    public String start;
    public String end;
}
