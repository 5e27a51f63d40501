package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * A page of news headlines, or the one story a detail request asked for.
 */
public class Newses extends ArrayList<News> {
}
