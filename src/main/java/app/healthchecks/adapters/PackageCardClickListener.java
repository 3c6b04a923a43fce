/*
 * Handles the select button on a package card by opening SearchCityPinActivity with the package
 * slug and collection type. Before the launch it saves the package's male and female flags and its
 * age bounds to the "login" preferences. When Constants.limitPackageSelection is on, only one
 * at-center and one at-home package may be chosen. The static centerPackageSelected and
 * homePackageSelected flags record each choice and block a second one with a toast. These flags
 * are shared across the process, and nothing here resets them.
 */
package app.healthchecks.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;

public class PackageCardClickListener implements View.OnClickListener {
    public final PackageListAdapter adapter;
    public final int position;

    public PackageCardClickListener(PackageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
            public void onClick(View v) {
                try {

                    // Without the limit, the else branch launches on every tap and leaves both
                    // flags untouched.
                    if (Constants.limitPackageSelection) {
                        // Any type that does not match "At Center" without case, including "At
                        // Home" or an unknown value, is treated as a home package; a null type
                        // throws and is caught below.
                        if (adapter.packages.get(position).type.equalsIgnoreCase("At Center")) {
                            if (Constants.centerPackageSelected) {

                                Toast.makeText(adapter.activity, "Already selected at center package", Toast.LENGTH_SHORT).show();

                            } else {

                                Intent i = new Intent(adapter.activity, SearchCityPinActivity.class);
                                i.putExtra("package_slug", adapter.packages.get(position).slug);
                                i.putExtra("sample_collection_type", adapter.packages.get(position).type);
                                // Preferences are written before the launch so the next screen can
                                // read the gender and age limits; ages are stored as strings, so
                                // 18 becomes "18".
                                EcardHelper.putPrefBoolean(adapter.activity, "login", "male", adapter.packages.get(position).male);
                                EcardHelper.putPrefBoolean(adapter.activity, "login", "female", adapter.packages.get(position).female);
                                EcardHelper.putPrefString(adapter.activity, "login", "min_age", Integer.toString(adapter.packages.get(position).minAge));
                                EcardHelper.putPrefString(adapter.activity, "login", "max_age", Integer.toString(adapter.packages.get(position).maxAge));
                                // Marks the center slot as taken just before the launch, so a
                                // later at-center tap only shows the toast.
                                Constants.centerPackageSelected = true;
                                adapter.activity.startActivity(i);

                            }

                        } else {
                            if (Constants.homePackageSelected) {
                                Toast.makeText(adapter.activity, "Already selected at home package", Toast.LENGTH_SHORT).show();
                            } else {

                                    Intent i = new Intent(adapter.activity, SearchCityPinActivity.class);
                                    i.putExtra("package_slug", adapter.packages.get(position).slug);
                                    i.putExtra("sample_collection_type", adapter.packages.get(position).type);
                                    EcardHelper.putPrefBoolean(adapter.activity, "login", "male", adapter.packages.get(position).male);
                                    EcardHelper.putPrefBoolean(adapter.activity, "login", "female", adapter.packages.get(position).female);
                                    EcardHelper.putPrefString(adapter.activity, "login", "min_age", Integer.toString(adapter.packages.get(position).minAge));
                                    EcardHelper.putPrefString(adapter.activity, "login", "max_age", Integer.toString(adapter.packages.get(position).maxAge));
                                    // Same as the center case: a later tap on any non-center
                                    // package only shows the home toast.
                                    Constants.homePackageSelected = true;
                                    adapter.activity.startActivity(i);

                            }
                        }
                    } else {

                        // Logs the type; this path does no per-type check.
                        System.out.println("card cc " + adapter.packages.get(position).type);


                            Intent i = new Intent(adapter.activity, SearchCityPinActivity.class);
                            i.putExtra("package_slug", adapter.packages.get(position).slug);
                            i.putExtra("sample_collection_type", adapter.packages.get(position).type);
                        EcardHelper.putPrefBoolean(adapter.activity, "login", "male", adapter.packages.get(position).male);
                        EcardHelper.putPrefBoolean(adapter.activity, "login", "female", adapter.packages.get(position).female);
                            EcardHelper.putPrefString(adapter.activity,"login","min_age",Integer.toString(adapter.packages.get(position).minAge));
                            EcardHelper.putPrefString(adapter.activity,"login","max_age",Integer.toString(adapter.packages.get(position).maxAge));
                            adapter.activity.startActivity(i);


                    }
                } catch (Exception e) {
                    // Any failure, such as a stale position or a null type, is printed, and the
                    // tap then does nothing more.
                    e.printStackTrace();
                }
            }
}
