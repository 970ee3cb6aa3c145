package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.Suburb;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SuburbListTypeToken extends TypeToken<List<Suburb>> {
}
