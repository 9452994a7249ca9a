/*
 * Serializes versioned parcelable fields into an Android Parcel as framed fields. Each field is a
 * header of two ints, total length and field id, followed by its data. Writing opens a field with
 * setOutputField, which closes the previous one by patching its length. Reading walks the headers
 * with readField from startPosition up to endPosition. Value reads and writes pass straight
 * through to the parcel, so callers must read values in the same order they were written.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class FrameworkParcel
  extends VersionedParcel
{
  /**
   * Maps a field id to the parcel offset of its header so closeField can seek back to it; a
   * repeated id overwrites the earlier offset.
   */
  public final SparseIntArray positions = new SparseIntArray();
  /**
   * Holds the id of the field still open, not an offset; -1 means no field has been opened yet.
   */
  public int fieldStart = -1;
  /**
   * Offset of the next header to examine; readField advances it by each field's stored length.
   */
  public int readPosition = 0;
  public int currentKey = -1;
  public final int startPosition;
  public final int endPosition;
  public final String indent;
  public final Parcel parcel;
  
  public FrameworkParcel(Parcel parcel)
  {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }
  
  public FrameworkParcel(Parcel parcel, int startPosition, int endPosition, String indent, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> parcelableClasses)
  {
    super(readMethods, writeMethods, parcelableClasses);
    this.parcel = parcel;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    readPosition = startPosition;
    this.indent = indent;
  }
  
  /**
   * Writes the length of the field that is currently open into its header.
   */
  @Override
  public void closeField()
  {
    if (fieldStart >= 0)
    {
      // Length is measured from the header start, so it includes the 8 header bytes. Example:
      // header at 100 and data ending at 124 stores 24.
      int start = positions.get(fieldStart);
      int end = parcel.dataPosition();
      // Seeks back to overwrite the placeholder 0, then restores the write position so later
      // writes append.
      parcel.setDataPosition(start);
      parcel.writeInt(end - start);
      parcel.setDataPosition(end);
    }
  }
  
  @Override
  public VersionedParcel createSubParcel()
  {
    // The nested parcel starts at the current position and ends at the end of the field being
    // read. If nothing has been read yet, it ends at the parent's end instead. It shares the
    // parent's method and class caches, and each nesting level adds two spaces to the indent.
    return new FrameworkParcel(parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition, indent + "  ", mReadCache, mWriteCache, mParcelizerCache);
  }
  
  @Override
  public boolean readBoolean()
  {
    // Any nonzero int reads as true, mirroring writeBoolean's 1 or 0.
    return parcel.readInt() != 0;
  }
  
  @Override
  public byte[] readByteArray()
  {
    int length = parcel.readInt();
    // A negative length is the -1 marker that writeByteArray writes for null.
    if (length < 0) {
      return null;
    }
    byte[] bytes = new byte[length];
    parcel.readByteArray(bytes);
    return bytes;
  }
  
  @Override
  public CharSequence readCharSequence()
  {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }
  
  /**
   * Walks the field headers (length, id) until the requested field is found.
   */
  @Override
  public boolean readField(int fieldId)
  {
    while (readPosition < endPosition)
    {
      // Checked before reading another header, so a repeated request for the field just found
      // returns at once without moving.
      if (currentKey == fieldId) {
        return true;
      }
      // Keys are compared as decimal strings. For example, if the current key is 3 and 2 is
      // requested, "3" sorts after "2" and the search stops.
      if (String.valueOf(currentKey).compareTo(String.valueOf(fieldId)) > 0) {
        return false;
      }
      parcel.setDataPosition(readPosition);
      int fieldLength = parcel.readInt();
      currentKey = parcel.readInt();
      // After this, the parcel sits just past the header, at the field's data, and readPosition
      // points at the next header.
      readPosition = (fieldLength + readPosition);
    }
    return currentKey == fieldId;
  }
  
  @Override
  public int readInt()
  {
    return parcel.readInt();
  }
  
  @Override
  public <T extends Parcelable> T readParcelable()
  {
    return parcel.readParcelable(FrameworkParcel.class.getClassLoader());
  }
  
  @Override
  public String readString()
  {
    return parcel.readString();
  }
  
  @Override
  public void writeBoolean(boolean value)
  {
    parcel.writeInt(value ? 1 : 0);
  }
  
  @Override
  public void writeByteArray(byte[] bytes)
  {
    if (bytes != null)
    {
      parcel.writeInt(bytes.length);
      parcel.writeByteArray(bytes);
      return;
    }
    parcel.writeInt(-1);
  }
  
  @Override
  public void writeCharSequence(CharSequence text)
  {
    TextUtils.writeToParcel(text, parcel, 0);
  }
  
  /**
   * Closes the previous field and writes a header (placeholder length, id) for the new one.
   */
  @Override
  public void setOutputField(int fieldId)
  {
    // Finishes the previous field, if any, before starting a new header.
    closeField();
    fieldStart = fieldId;
    positions.put(fieldId, parcel.dataPosition());
    // Placeholder length, replaced by closeField once the field's data has been written.
    parcel.writeInt(0);
    parcel.writeInt(fieldId);
  }
  
  @Override
  public void writeInt(int value)
  {
    parcel.writeInt(value);
  }
  
  @Override
  public void writeParcelable(Parcelable parcelable)
  {
    parcel.writeParcelable(parcelable, 0);
  }
  
  @Override
  public void writeString(String value)
  {
    parcel.writeString(value);
  }
  
  @Override
  public void writeByteArray(byte[] bytes, int offset, int length)
  {
    if (bytes != null)
    {
      parcel.writeInt(bytes.length);
      parcel.writeByteArray(bytes, offset, length);
      return;
    }
    parcel.writeInt(-1);
  }
  
  @Override
  public void writeLong(long value)
  {
    parcel.writeLong(value);
  }
  
  @Override
  public void writeFloat(float value)
  {
    parcel.writeFloat(value);
  }
  
  @Override
  public void writeDouble(double value)
  {
    parcel.writeDouble(value);
  }
  
  @Override
  public void writeStrongBinder(IBinder binder)
  {
    parcel.writeStrongBinder(binder);
  }
  
  @Override
  public void writeStrongInterface(IInterface value)
  {
    parcel.writeStrongInterface(value);
  }
  
  @Override
  public void writeBundle(Bundle bundle)
  {
    parcel.writeBundle(bundle);
  }
  
  @Override
  public long readLong()
  {
    return parcel.readLong();
  }
  
  @Override
  public float readFloat()
  {
    return parcel.readFloat();
  }
  
  @Override
  public double readDouble()
  {
    return parcel.readDouble();
  }
  
  @Override
  public IBinder readStrongBinder()
  {
    return parcel.readStrongBinder();
  }
  
  @Override
  public Bundle readBundle()
  {
    return parcel.readBundle(getClass().getClassLoader());
  }
}
