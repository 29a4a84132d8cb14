package com.syvinex.page.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.syvinex.ui.viewmodel.SyviNexViewModel;

/**
 * Builds the dress-up level state from the game screen's arguments: a PK model is a local level,
 * coming back from free colour restores the chosen item, a DIY model is a preview.
 */
public class SyviNexViewModelFactory implements ViewModelProvider.Factory {
    private final String bodyId;
    private final int modelIndex;
    private final int choosePosition;
    private final boolean fromFreeColor;
    private final boolean isPkModel;
    private final boolean isReDressUp;
    private final boolean isDiyModel;

    public SyviNexViewModelFactory(String bodyId, int modelIndex, int choosePosition, boolean fromFreeColor,
                                   boolean isPkModel, boolean isReDressUp, boolean isDiyModel) {
        this.bodyId = bodyId;
        this.modelIndex = modelIndex;
        this.choosePosition = choosePosition;
        this.fromFreeColor = fromFreeColor;
        this.isPkModel = isPkModel;
        this.isReDressUp = isReDressUp;
        this.isDiyModel = isDiyModel;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new SyviNexViewModel(bodyId, modelIndex, choosePosition, fromFreeColor, isPkModel, isReDressUp, isDiyModel);
    }
}
