// Stand-in for a library-internal type: emoji2 MetadataRepoLoaderCallback. Signatures only, as the code uses them.
package util;

public interface LoaderCallback {
    void onLoaded(Object metadataRepo);

    void onFailed(Throwable error);
}
