/* Stand-in for CameraX's UseCaseGroup (see StandInCamera): the use cases bound together, and the viewport. */
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class UseCaseGroup {
    final List<UseCase> useCases;
    final ViewPort viewPort;

    UseCaseGroup(List<UseCase> useCases, ViewPort viewPort) {
        this.useCases = useCases;
        this.viewPort = viewPort;
    }

    public static final class Builder {
        private final List<UseCase> useCases = new ArrayList<>();
        private ViewPort viewPort;

        public Builder setViewPort(ViewPort viewPort) {
            this.viewPort = viewPort;
            return this;
        }

        public Builder addUseCase(UseCase useCase) {
            useCases.add(useCase);
            return this;
        }

        /**
         * An empty group is built here, unlike CameraX, which throws when no use case was added.
         */
        public UseCaseGroup build() {
            return new UseCaseGroup(useCases, viewPort);
        }
    }
}
