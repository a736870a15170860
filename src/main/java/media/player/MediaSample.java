/*
 * Entry that exposes its format and bytes and can fill a metadata builder.
 */
package media.player;

public interface MediaSample {

  void apply(MediaMetadataBuilder mediaMetadataBuilder);

  SampleFormat getSampleFormat();

  byte[] getData();
}
