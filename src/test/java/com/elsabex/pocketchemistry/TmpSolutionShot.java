package com.elsabex.pocketchemistry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpSolutionShot {
    private void shot(MainActivity a, String f) throws Exception {
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        MainActivity a = Screens.start();
        Fragment tab = Screens.open(a, 2);
        Fragment p = Screens.page(a, tab, 1);
        Screens.find(p, R.id.titlePreparation).performClick();
        Screens.find(p, R.id.titleDilution).performClick();
        Screens.idle();
        shot(a, "/tmp/solution1.png");
        p = Screens.page(a, tab, 3);
        Screens.find(p, R.id.titleMass).performClick();
        Screens.idle();
        shot(a, "/tmp/solution2.png");
    }
}
