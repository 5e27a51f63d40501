package quote;

/**
 * A second intraday series drawn over the intraday chart for comparison (an index under a
 * stock). Only the type is used: FenshiView checks whether it holds one, and nothing builds or
 * hands it one (setOverlapData has no caller).
 */
public class OverlapData {
}
