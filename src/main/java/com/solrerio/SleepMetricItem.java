/*
 * Reference to a SleepMetric resource, built only from its id and href.
 */
package com.solrerio;

import com.ua.zenvenix.sleep.SleepMetric;

public class SleepMetricItem extends ResourceItem<SleepMetric>
{
  public SleepMetricItem(String id, String href)
  {
    super(id, href);
  }
}
