package tab;

/**
 * What a tab of a sliding tab bar shows: its title only, its icon only, or the icon above the
 * title.
 */
public enum PageItemMode {
    TEXT,
    IMAGE,
    TEXT_IMAGE
}
