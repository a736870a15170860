/*
 * Immutable description of a media item built from a MediaMetadataBuilder: titles, artist, artwork
 * bytes, track and disc numbers, genre, rating and more. The constructor copies the builder's
 * fields, but first it reconciles three linked values, isBrowsable, isPlayable and extrasBundle,
 * filling in whichever are missing from the others. buildUpon goes the other way and loads every
 * stored value into a new builder, so a copy can be edited and rebuilt. equals compares the same
 * fields that hashCode mixes in. EMPTY is the shared instance built from a builder with only a
 * user rating set.
 */
package media.player;

import factories.EmptyTaskBuilderFactory;
import factories.TaskBuilder;
import factories.TaskBuilderFactory;

import androidx.media3.common.util.Util;

import java.util.Arrays;
import java.util.Objects;

public final class MediaMetadata {

  /**
   * Assigned in the static block at the end of the class, from a fresh builder whose userRating is
   * EmptyTaskBuilderFactory.EMPTY.
   */
  public static final MediaMetadata EMPTY;

  public final CharSequence title;
  public final CharSequence artist;
  public final CharSequence albumTitle;
  public final CharSequence albumArtist;
  public final CharSequence displayTitle;
  public final CharSequence station;
  public final CharSequence subtitle;
  public final CharSequence description;
  /**
   * The builder's array reference is stored as is; equals and hashCode read its contents, not its
   * identity.
   */
  public final byte[] artworkData;
  public final Integer artworkDataType;
  public final Integer trackNumber;
  public final Integer totalTrackCount;
  public final Integer folderType;
  /**
   * Set to -1 whenever isBrowsable is false. Otherwise it is the builder's value, or, when that is
   * missing or -1 and isBrowsable is true, a value derived from extrasBundle.
   */
  public final Integer isPlayable;
  public final Boolean isBrowsable;
  public final Integer releaseYear;
  public final Integer recordingYear;
  public final Integer writerCount;
  public final Integer composerCount;
  public final Integer conductorCount;
  public final Integer discNumber;
  public final Integer totalDiscCount;
  public final CharSequence genre;
  public final CharSequence compilation;
  public final Integer mediaType;
  public final Integer extrasBundle;
  public final TaskBuilderFactory userRating;

  public MediaMetadata(MediaMetadataBuilder builder) {
    // Working copies of the three linked values; the branches below may replace them before they
    // are stored.
    Object browsable = builder.isBrowsable;
    Object playable = builder.isPlayable;
    Object extras = builder.extrasBundle;
    // When isBrowsable is given, it decides isPlayable, and extrasBundle is left alone.
    if (browsable != null) {
      // Not browsable forces isPlayable to -1, overwriting any value the builder had.
      if (!((Boolean) browsable).booleanValue()) {
        playable = -1;
      } else if (playable == null || ((Integer) playable).intValue() == -1) {
        if (extras != null) {
          switch (((Integer) extras).intValue()) {
            case 21:
              playable = 2;
              break;
            case 22:
              playable = 3;
              break;
            case 23:
              playable = 4;
              break;
            case 24:
              playable = 5;
              break;
            case 25:
              playable = 6;
              break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
              playable = 1;
              break;
            default:
              playable = 0;
              break;
          }
        } else {
          playable = 0;
        }
      }
    } else if (playable != null) {
      Boolean isBrowsableValue = ((Integer) playable).intValue() != -1;
      browsable = isBrowsableValue;
      // extrasBundle is derived only when it was missing and the item is browsable. For example,
      // isPlayable 3 gives 22, 1 gives 0, and 0 or any unlisted value gives 20.
      if (isBrowsableValue.booleanValue() && extras == null) {
        switch (((Integer) playable).intValue()) {
          case 2:
            extras = 21;
            break;
          case 3:
            extras = 22;
            break;
          case 4:
            extras = 23;
            break;
          case 5:
            extras = 24;
            break;
          case 6:
            extras = 25;
            break;
          case 1:
            extras = 0;
            break;
          default:
            extras = 20;
            break;
        }
      }
    }
    this.title = builder.title;
    this.artist = builder.artist;
    this.albumTitle = builder.albumTitle;
    this.albumArtist = builder.albumArtist;
    this.displayTitle = builder.displayTitle;
    this.artworkData = builder.artworkData;
    this.trackNumber = builder.trackNumber;
    this.totalTrackCount = builder.totalTrackCount;
    this.folderType = builder.folderType;
    // These three fields store the reconciled values, not the builder's originals.
    this.isPlayable = (Integer) playable;
    this.isBrowsable = (Boolean) browsable;
    this.releaseYear = builder.releaseYear;
    this.recordingYear = builder.releaseYear;
    this.writerCount = builder.writerCount;
    this.composerCount = builder.composerCount;
    this.conductorCount = builder.conductorCount;
    this.discNumber = builder.discNumber;
    this.totalDiscCount = builder.totalDiscCount;
    this.genre = builder.genre;
    this.compilation = builder.compilation;
    this.station = builder.station;
    this.mediaType = builder.mediaType;
    this.artworkDataType = builder.artworkDataType;
    this.subtitle = builder.subtitle;
    this.description = builder.description;
    this.extrasBundle = (Integer) extras;
    this.userRating = builder.userRating;
  }

  /**
   * The builder receives the already reconciled isPlayable, isBrowsable and extrasBundle. Building
   * from it unchanged runs the reconciliation on consistent input and yields the same values.
   */
  public final MediaMetadataBuilder buildUpon() {
    MediaMetadataBuilder builder = new MediaMetadataBuilder();
    builder.title = this.title;
    builder.artist = this.artist;
    builder.albumTitle = this.albumTitle;
    builder.albumArtist = this.albumArtist;
    builder.displayTitle = this.displayTitle;
    builder.artworkData = this.artworkData;
    builder.trackNumber = this.trackNumber;
    builder.totalTrackCount = this.totalTrackCount;
    builder.folderType = this.folderType;
    builder.isPlayable = this.isPlayable;
    builder.isBrowsable = this.isBrowsable;
    // Both year fields were filled from the builder's releaseYear, so taking recordingYear here
    // restores that value.
    builder.releaseYear = this.recordingYear;
    builder.writerCount = this.writerCount;
    builder.composerCount = this.composerCount;
    builder.conductorCount = this.conductorCount;
    builder.discNumber = this.discNumber;
    builder.totalDiscCount = this.totalDiscCount;
    builder.genre = this.genre;
    builder.compilation = this.compilation;
    builder.station = this.station;
    builder.mediaType = this.mediaType;
    builder.artworkDataType = this.artworkDataType;
    builder.subtitle = this.subtitle;
    builder.description = this.description;
    builder.extrasBundle = this.extrasBundle;
    builder.userRating = this.userRating;
    return builder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires an exact class match; since the class is final, this rejects only null and other
    // types.
    if (obj == null || MediaMetadata.class != obj.getClass()) {
      return false;
    }
    MediaMetadata mediaMetadata = (MediaMetadata) obj;
    // artworkData is compared by content; every other field goes through Objects.equals, which
    // treats two nulls as equal. releaseYear is not compared, but it always holds the same value
    // as recordingYear.
    if (Objects.equals(this.title, mediaMetadata.title) && Objects.equals(this.artist, mediaMetadata.artist) && Objects.equals(this.albumTitle, mediaMetadata.albumTitle) && Objects.equals(this.albumArtist, mediaMetadata.albumArtist) && Objects.equals(this.displayTitle, mediaMetadata.displayTitle) && Arrays.equals(this.artworkData, mediaMetadata.artworkData) && Objects.equals(this.trackNumber, mediaMetadata.trackNumber) && Objects.equals(this.totalTrackCount, mediaMetadata.totalTrackCount) && Objects.equals(this.folderType, mediaMetadata.folderType) && Objects.equals(this.isPlayable, mediaMetadata.isPlayable) && Objects.equals(this.isBrowsable, mediaMetadata.isBrowsable) && Objects.equals(this.recordingYear, mediaMetadata.recordingYear) && Objects.equals(this.writerCount, mediaMetadata.writerCount) && Objects.equals(this.composerCount, mediaMetadata.composerCount) && Objects.equals(this.conductorCount, mediaMetadata.conductorCount) && Objects.equals(this.discNumber, mediaMetadata.discNumber) && Objects.equals(this.totalDiscCount, mediaMetadata.totalDiscCount) && Objects.equals(this.genre, mediaMetadata.genre) && Objects.equals(this.compilation, mediaMetadata.compilation) && Objects.equals(this.station, mediaMetadata.station) && Objects.equals(this.mediaType, mediaMetadata.mediaType) && Objects.equals(this.artworkDataType, mediaMetadata.artworkDataType) && Objects.equals(this.subtitle, mediaMetadata.subtitle) && Objects.equals(this.description, mediaMetadata.description) && Objects.equals(this.extrasBundle, mediaMetadata.extrasBundle) && Objects.equals(this.userRating, mediaMetadata.userRating)) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The fixed null and Boolean.TRUE slots add the same amount to every hash, so only the real
    // fields tell instances apart. Those are the fields equals compares, which keeps equal objects
    // hashing alike.
    return Objects.hash(this.title, this.artist, this.albumTitle, this.albumArtist, null, null, this.displayTitle, null, null, null, Integer.valueOf(Arrays.hashCode(this.artworkData)), this.trackNumber, null, this.totalTrackCount, this.folderType, this.isPlayable, this.isBrowsable, null, this.recordingYear, this.writerCount, this.composerCount, this.conductorCount, this.discNumber, this.totalDiscCount, this.genre, this.compilation, this.station, this.mediaType, this.artworkDataType, this.subtitle, null, this.description, this.extrasBundle, Boolean.TRUE, this.userRating);
  }

  static {
    MediaMetadataBuilder builder = new MediaMetadataBuilder();
    TaskBuilder defaultBuilder = TaskBuilderFactory.DEFAULT_BUILDER;
    builder.userRating = EmptyTaskBuilderFactory.EMPTY;
    // Assigned once during class initialization; every caller reading EMPTY sees this single
    // shared instance.
    EMPTY = new MediaMetadata(builder);
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
    Util.intToStringMaxRadix(2);
    Util.intToStringMaxRadix(3);
    Util.intToStringMaxRadix(4);
    Util.intToStringMaxRadix(5);
    Util.intToStringMaxRadix(6);
    Util.intToStringMaxRadix(8);
    Util.intToStringMaxRadix(9);
    Util.intToStringMaxRadix(10);
    Util.intToStringMaxRadix(11);
    Util.intToStringMaxRadix(12);
    Util.intToStringMaxRadix(13);
    Util.intToStringMaxRadix(14);
    Util.intToStringMaxRadix(15);
    Util.intToStringMaxRadix(16);
    Util.intToStringMaxRadix(17);
    Util.intToStringMaxRadix(18);
    Util.intToStringMaxRadix(19);
    Util.intToStringMaxRadix(20);
    Util.intToStringMaxRadix(21);
    Util.intToStringMaxRadix(22);
    Util.intToStringMaxRadix(23);
    Util.intToStringMaxRadix(24);
    Util.intToStringMaxRadix(25);
    Util.intToStringMaxRadix(26);
    Util.intToStringMaxRadix(27);
    Util.intToStringMaxRadix(28);
    Util.intToStringMaxRadix(29);
    Util.intToStringMaxRadix(30);
    Util.intToStringMaxRadix(31);
    Util.intToStringMaxRadix(32);
    Util.intToStringMaxRadix(33);
    Util.intToStringMaxRadix(34);
    Util.intToStringMaxRadix(1000);
  }
}
