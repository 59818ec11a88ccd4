package calendar;

/**
 * One calendar event of the coming day, as OtherUtils reads it from the calendar provider.
 */
public final class CalendarEvent {
    private final String title;
    private final String description;
    private final long startTime;
    private final long endTime;
    private final int allDay;
    private final int color;

    public CalendarEvent(String title, String description, long startTime, long endTime, int allDay, int color) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.color = color;
    }

    /** Start, epoch millis. */
    public long getStartTime() {
        return startTime;
    }

    /** 1 for an all-day event, else 0. */
    public int getAllDay() {
        return allDay;
    }
}
