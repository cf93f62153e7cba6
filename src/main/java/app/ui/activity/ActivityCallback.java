package app.ui.activity;

/** Handed to a module that launches an activity (the scan game), to be told of its outcome. */
public interface ActivityCallback {
}
