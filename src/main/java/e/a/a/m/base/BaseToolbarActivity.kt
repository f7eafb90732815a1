package e.a.a.m.base

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.R

/**
 * Base class for any activity that contains a [Toolbar].
 */
abstract class BaseToolbarActivity : AppCompatActivity() {

  /** Layout id that should be rendered by the activity. */
  abstract fun getLayoutId(): Int

  lateinit var toolbar: Toolbar

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout must be set before the toolbar lookup, and every subclass layout must contain a
    // view with the toolbar id.
    setContentView(getLayoutId())

    toolbar = findViewById(R.id.toolbar)!!
    // Registering the toolbar as the action bar routes its home button through
    // onOptionsItemSelected.
    setSupportActionBar(toolbar)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    // The home (up) button behaves like the back button instead of navigating to a parent
    // activity.
    return if (id == android.R.id.home) {
      onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }
}
