package calendar

/** A row of the plan calendar's list (JalrivelCalendarFragment): a course title, an audio or a day off. */
interface JalrivelListItem
