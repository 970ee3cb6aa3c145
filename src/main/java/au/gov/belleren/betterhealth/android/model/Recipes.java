/*
 * Holds a recipe count and a list of recipe summaries. Each RecipeBrief can be written to an
 * Android Parcel and rebuilt through CREATOR, or built from a key plus a RecipeDetail.
 */
package au.gov.belleren.betterhealth.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Recipes extends DataObject
{
	public int count;
	public List<RecipeBrief> recipes;

	public static class RecipeBrief extends DataObject
	{
		public String title;
		public String key;
		public String prep;
		public String cook;
		public String serves;
		public String imgkey;
		public String imgfile;

		public RecipeBrief()
		{
		}

		/**
		 * Reads the fields in exactly the order writeToParcel writes them, with serves before prep
		 * and cook; changing one order without the other shifts every later value.
		 */
		RecipeBrief(Parcel in)
		{
			this.title = in.readString();
			this.key = in.readString();
			this.serves = in.readString();
			this.prep = in.readString();
			this.cook = in.readString();
			this.imgkey = in.readString();
			this.imgfile = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			out.writeString(title);
			out.writeString(key);
			out.writeString(serves);
			out.writeString(prep);
			out.writeString(cook);
			out.writeString(imgkey);
			out.writeString(imgfile);
		}

		public static final Parcelable.Creator<RecipeBrief> CREATOR = new Parcelable.Creator<RecipeBrief>()
		{
			@Override
			public RecipeBrief createFromParcel(Parcel in)
			{
				return new RecipeBrief(in);
			}

			@Override
			public RecipeBrief[] newArray(int size)
			{
				return new RecipeBrief[size];
			}
		};

		public RecipeBrief(String key, RecipeDetail detail)
		{
			// With a null detail every field, key included, stays null; imgkey and imgfile are
			// never set by this constructor.
			if (detail != null)
			{
				this.key = key;
				title = detail.title;
				serves = detail.serves;
				prep = detail.prep;
				cook = detail.cook;
			}
		}

	}
}
