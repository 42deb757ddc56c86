/*
 * Shares one view model through a mutable static field, which is null until something assigns it.
 */
package app.detection;

import com.syrono.identification.viewmodel.IdentificationViewModel;

/**
 * Plain static holder for an [IdentificationViewModel].
 */
public abstract class IdentificationViewModelHolder {

    public static IdentificationViewModel viewModel;
}
