/*
 * Holds an activity's result code and optional Intent, and carries them through a Parcel.
 * writeToParcel writes the code, then a 0/1 presence flag, then the Intent. The Parcel constructor
 * reads them back in that same order, so the two must be changed together. toString shows the code
 * by name through the shared ResultCodes instance.
 */
package activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
   public static final ResultCodes CODES = new ActivityResult.ResultCodes();
   public static final Creator<ActivityResult> CREATOR = new Creator() {
      public ActivityResult createFromParcel(Parcel parcel) {
         return new ActivityResult(parcel);
      }

      public ActivityResult[] newArray(int size) {
         ActivityResult[] results = new ActivityResult[size];
         return results;
      }
   };
   private final int resultCode;
   private final Intent data;

   public ActivityResult(int resultCode, Intent data) {
      this.resultCode = resultCode;
      this.data = data;
   }

   public int getResultCode() {
      return this.resultCode;
   }

   public Intent getData() {
      return this.data;
   }

   public String toString() {
      return "ActivityResult{resultCode=" + CODES.toName(this.resultCode) + ", data=" + this.data + "}";
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.resultCode);
      // 1 is written only when an Intent follows, so the reader never parses an Intent that was
      // not written.
      dest.writeInt(this.data == null ? 0 : 1);
      if (this.data != null) {
         this.data.writeToParcel(dest, flags);
      }
   }

   /**
    * Java evaluates arguments left to right, so the first readInt takes the result code and the
    * second takes the presence flag, matching the write order.
    */
   public ActivityResult(Parcel parcel) {
      // A leading 0 marks a missing Intent
      this(parcel.readInt(), parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel));
   }

   public static final class ResultCodes {
      private ResultCodes() {
      }

      /**
       * For example, -1 gives "RESULT_OK" and 0 gives "RESULT_CANCELED", the Activity result
       * constants. Any other code, such as 5, gives its decimal text "5".
       */
      public final String toName(int resultCode) {
         String name;
         switch(resultCode) {
         case -1:
            name = "RESULT_OK";
            break;
         case 0:
            name = "RESULT_CANCELED";
            break;
         default:
            name = String.valueOf(resultCode);
         }

         return name;
      }
   }
}
