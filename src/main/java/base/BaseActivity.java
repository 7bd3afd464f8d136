package base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens: onCreate runs initBinding (set the content view) and then initViews
 * (wire the views). Background work started by a screen is kept in disposables and disposed of
 * with the screen. Layouts call onClick through android:onClick; screens override it.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        initViews();
    }

    public void initBinding() {
    }

    public void initViews() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
