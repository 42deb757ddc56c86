/*
 * Provides button content that lays out a warning icon, an 8 dp gap and the localized "next" label
 * in the theme's primary color. Because it is a RowScope extension, it can only be called inside a
 * Row-scoped lambda such as a Button's content.
 */
package app.compose.uploading

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.library.R

internal object NextButtonContent {
    @Composable
    fun RowScope.Content() {
        // The content description is the icon object's toString text.
        Icon(Icons.Rounded.Warning, Icons.Rounded.Warning.toString())
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.next), color = MaterialTheme.colorScheme.primary
        )
    }

}
