package common.app.data.model;

/** What a tax record is looked up by. */
public enum SearchType {
    SICIL_NO, TC_NO
}
