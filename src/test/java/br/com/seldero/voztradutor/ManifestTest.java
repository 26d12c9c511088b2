/*
 * Checks under Robolectric that the app's manifest declares both custom permissions under the
 * package br.com.seldero.voztradutor.
 */
package br.com.seldero.voztradutor;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void eachPermissionNameIsDeclaredByTheApp() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Manifest here is the app's generated class in this package, not android.Manifest;
        // getPermissionInfo throws NameNotFoundException for an undeclared name, which fails the
        // test.
        for (String name : new String[] {Manifest.permission.C2D_MESSAGE, Manifest.permission.RECEIVE_ADM_MESSAGE})
            assertEquals("br.com.seldero.voztradutor", packageManager.getPermissionInfo(name, 0).packageName);
    }
}
