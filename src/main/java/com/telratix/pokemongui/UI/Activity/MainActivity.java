/*
 * Hosts the two favorite fragments, both made with null arguments: FavoriteServerFragment in
 * container_server and FavoriteLinkFragment in container_link.
 */
package com.telratix.pokemongui.UI.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.entertainment.hdmoviesfree.R;
import com.telratix.pokemongui.UI.Fragment.FavoriteLinkFragment;
import com.telratix.pokemongui.UI.Fragment.FavoriteServerFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the framework restores the fragments itself, and
        // adding them again would duplicate them.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container_server, FavoriteServerFragment.newInstance(null, null))
                    .add(R.id.container_link, FavoriteLinkFragment.newInstance(null, null))
                    .commit();
        }
    }
}
