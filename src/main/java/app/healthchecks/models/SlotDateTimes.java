package app.healthchecks.models;

import java.util.List;

/**
 * The bookable times of one slot date. slotTimes (shown as chips) and timeOptions (read when a
 * chip is picked) are the same list; dates is the list of all slot dates of the answer.
 */
public class SlotDateTimes {
    public List<String> dates;
    public List<String> slotTimes;
    public List<String> timeOptions;

    public SlotDateTimes(List<String> dates, List<String> times) {
        this.dates = dates;
        this.slotTimes = times;
        this.timeOptions = times;
    }
}
